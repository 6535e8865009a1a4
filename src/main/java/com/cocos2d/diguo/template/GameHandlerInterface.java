package com.cocos2d.diguo.template;

/**
 * What the game's scripts ask of the activity that hosts them; they reach it through
 * PubShareService.
 */
public interface GameHandlerInterface {
	void loadHandlerPostMethod(Runnable r);

	void loadHandlerPostMethod(Runnable r, long delayMillis);

	void setADLayoutUp(boolean isUp, boolean isLeft);

	void purchaseItemWithPuchaseID(String purchaseID);

	boolean hasCachedInterstitialAD();

	void cacheInterstitialAD();

	void showInterstitialAD();
}
