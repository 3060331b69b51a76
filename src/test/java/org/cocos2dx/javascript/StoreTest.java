/*
 * Checks that launch initialises the store SDK with the game's package, id and key. It also checks
 * that quitting asks through an exit dialog and tells the scripts only when the player confirms.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Clicks a button on the newest dialog, which must be showing, then idles so the click's
     * effects land before the caller asserts.
     */
    private static void answerExitDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        Game.idle();
    }

    @Test
    public void launchConnectsTheXiaomiStoreWithTheGamesIdAndKey() throws Exception {
        Game.launch();

        List<String> store = Game.logged("MiCommplatform");
        // The very first store log line must be the init line with the package and the configured
        // id and key.
        assertEquals("init com.zenrono.sudoku.mi appId=YOUR_XIAOMI_APP_ID appKey=YOUR_XIAOMI_APP_KEY", store.get(0));
        assertTrue(Game.logged("JApkStoreManager").contains("小米游戏中心初始化完成"));
    }

    @Test
    public void quitAsksTheStoreAndTellsTheScriptsOnlyWhenLeaving() throws Exception {
        Game.launch();
        // The game is launched twice, and the exit dialog must be built on the later activity.
        AppActivity later = Game.launch();

        JsCallJava.quitGame();
        // On the negative answer the game stays, so onBackClick is not sent.
        answerExitDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Game.scripts().contains("window.ADUtils.onBackClick()"));

        JsCallJava.quitGame();
        assertEquals(later, ((ContextWrapper) ShadowAlertDialog.getLatestDialog().getContext()).getBaseContext());
        answerExitDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Game.scripts().contains("window.ADUtils.onBackClick()"));
    }
}
