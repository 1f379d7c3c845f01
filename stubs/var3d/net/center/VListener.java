// Stand-in for the var3d framework: the bridge from the game to its Android host.
package var3d.net.center;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Locale;

import net.lanvivik.minecraft.Icon;
import var3d.net.center.freefont.FreePaint;

public interface VListener {
	void changeBannerPosition(boolean atBottom);
	void showPrivacy(int type);
	void rate();
	void commentNow();
	void commentLater();
	boolean isCommentOpen();
	String getCommentKey();
	void share();
	void log(String msg);
	void Tost(String msg);
	String getCountry();
	String getDeviceId_2();
	void sayGood();
	String getString(String key);
	void openAppShop(String pkgName);
	void finishLevel(String level);
	void failLevel(String level);
	void gamePause(int type, int param);
	void playVideoAd(Icon icon);
	boolean hasRewardVideo();
	boolean isAdOpen();
	void initAd();
	void onRewardCoin();
	void onUnlock();
	boolean isVideoAvaiable();
	Locale getLocale();
	void Screenshot(VGame game);
	void hideAds();
	void showAds();
	void purchase(String name, Actor actor);
	void editScreenshot(VGame screen, String name);
	void createScreenshot(VGame screen, String name);
	void createIcon(VGame screen, String name);
	void pay(double price, String productID, VPayListener listener);
	void getTopList();
	void submitScore(int score);
	void updataScore(String board, int score);
	Pixmap getFontPixmap(String text, FreePaint p);
	void universalMethod(Object... objects);
	void unlock(int id);
	void goToShare(String title, String imgUrl, String url, byte[] thumb, Runnable onSuccess, Runnable onFailed);
	void openVar3dNet();
	void signUp(String key, String psw);
	void esc();
	void restorePurchase();
	void openActivity(Class<?> cls, String pkg, Object obj);
	void openActivity(Class<?> cls, String[] pkg, Object[] obj);
	void editLanguage(VGame screen, String language);
	boolean isCanShow();
	void getDiaolog(String msg);
	void getBuyList(VShopListener listener);
	void getAdDialog();
	void setGame(VGame game);
}
