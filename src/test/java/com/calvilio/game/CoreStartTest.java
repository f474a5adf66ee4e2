/*
 * These tests start the app through TestSupport and check the main menu. It first shows only the
 * loading label, and after a second it shows the menu in the Spanish base bundle with the name
 * "Default". Back on the menu finishes the activity. Preferences written to "AndroidLauncher"
 * before start choose the language, the user name, the profile picture and whether clicks make
 * sound.
 */
package com.calvilio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calvilio.game.lobby.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/** Jobs 1 (start: loading, then the main menu) and 6 (back on the main menu quits), and the settings read at start. */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {

    /**
     * Loads i18n/myBundle for a given language straight from the bundle, independent of the app,
     * so expected texts come from the bundle itself.
     */
    private static String bundleText(String key, String language) {
        return com.badlogic.gdx.utils.j.a(com.badlogic.gdx.g.e.b("i18n/myBundle"), new Locale(language)).a(key);
    }

    @Test
    public void startShowsLoadingThenTheSignedOutMenu() {
        TestSupport app = TestSupport.start(true, 0);
        assertEquals("MainMenuScreen", app.screenName());
        assertEquals(app.word("cargando"), TestSupport.text(((MainMenuScreen) app.screen()).loadingLabel));
        assertTrue(app.shows(app.word("cargando")));
        assertFalse(app.shows(app.word("mainCrear")));

        // One second is enough for loading to finish and the menu to appear.
        app.seconds(1);
        assertFalse(app.shows(app.word("cargando")));
        // Spanish, the base bundle, although the device speaks English.
        assertEquals(bundleText("mainCrear", "es"), TestSupport.text(app.find(app.word("mainCrear"))));
        // The check that the Spanish and English texts differ is what lets the previous assertion
        // prove the app chose Spanish.
        assertNotEquals(bundleText("mainCrear", "en"), app.word("mainCrear"));
        assertTrue(app.shows(app.word("mainUnirse")));
        // With nothing stored, the user name is "Default".
        assertEquals("Default", app.game().userName);
    }

    @Test
    public void backOnTheMainMenuQuits() {
        TestSupport app = TestSupport.start();
        assertFalse(app.activity.isFinishing());
        app.back();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void storedSettingsAreUsedAtStart() throws Exception {
        // A 4×4 RGBA picture is encoded as PNG and then Base64, the form stored under "imagen".
        com.badlogic.gdx.graphics.Pixmap photo = new com.badlogic.gdx.graphics.Pixmap(4, 4, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        new com.badlogic.gdx.graphics.l.b().a(png, photo);
        String image = Base64.encode(png.toByteArray());
        // commit() writes synchronously, so the values are present before the app starts reading
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("AndroidLauncher", Context.MODE_PRIVATE).edit()
                .putString("idioma", "en").putString("sonido", "no").putString("nombre", "Ana").putString("imagen", image).commit();

        TestSupport app = TestSupport.start();
        assertEquals(bundleText("mainCrear", "en"), TestSupport.text(app.find(app.word("mainCrear"))));
        assertEquals("Ana", app.game().userName);
        // The stored picture is the one sent to rooms.
        assertEquals(image, app.game().assets.avatarData);
        // The 4 matches the side of the stored picture, so the avatar was decoded from it.
        assertEquals(4, app.game().assets.profilePhoto.a_4.b);
        // Sound off: opening the settings menu plays no click.
        int plays = app.game().assets.clickSound.plays;
        app.tapStage(740, 420);
        assertTrue(app.shows(app.word("nombre")));
        assertEquals(plays, app.game().assets.clickSound.plays);
    }
}
