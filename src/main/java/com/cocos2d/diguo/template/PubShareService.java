package com.cocos2d.diguo.template;

/**
 * The one place where the game's scripts find the activity's GameHandlerInterface.
 */
public class PubShareService {
	private static final PubShareService instance = new PubShareService();

	private GameHandlerInterface gameHandler;

	public static PubShareService getInstance() {
		return instance;
	}

	public void setGameHandler(GameHandlerInterface handler) {
		gameHandler = handler;
	}

	public GameHandlerInterface getGameHandler() {
		return gameHandler;
	}
}
