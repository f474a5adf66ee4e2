/*
 * Drives the main menu's settings panel and checks both what the screen shows and what lands in
 * the app's preferences. Each test starts a fresh app, opens the panel with openSettings, then
 * acts through taps, typed text, the back key or Android result intents. The checkboxes helper
 * relies on the panel holding exactly three check boxes in sound, Spanish, English order. The
 * bundle helper reads the expected labels straight from the i18n bundle, so the checks follow
 * whatever text the bundle holds. The preference keys nombre, sonido, idioma and imagen are read
 * back to prove each change is kept.
 */
package com.calvilio.game.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.graphics.k;
import com.calvilio.game.Base64;
import com.calvilio.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Main menu settings: jobs 2 (menu and name), 3 (sound), 4 (language) and 5 (profile photo). */
@RunWith(RobolectricTestRunner.class)
public class MenuSettingsTest {

    /**
     * The cast fails if the app is on any other screen. The assertion fails at once if the panel
     * did not open, so callers can rely on an open panel.
     */
    static MainMenuScreen openSettings(TestSupport app) {
        MainMenuScreen menu = (MainMenuScreen) app.screen();
        app.tap(menu.menuButton);
        assertTrue(menu.menuOpen);
        return menu;
    }

    /** The settings' check boxes in table order: sound, Spanish, English. */
    static List<e> checkboxes(TestSupport app, MainMenuScreen menu) {
        List<e> out = new ArrayList<>();
        // Only boxes whose parent is the menu table count, so check boxes elsewhere on the stage
        // are skipped. The size check below guards the get(0), get(1) and get(2) calls the tests
        // make.
        for (e box : app.all(e.class)) if (box.getParent() == menu.menuTable) out.add(box);
        assertEquals(3, out.size());
        return out;
    }

    static String bundle(String key, Locale locale) {
        // Loads the bundle for the given locale from the same path the app uses. Locale.ROOT
        // yields the base bundle, which the language test treats as Spanish.
        return com.badlogic.gdx.utils.j.a(com.badlogic.gdx.g.e.b("i18n/myBundle"), locale).a(key);
    }

    @Test
    public void settingsMenuKeepsATypedNameButNotAnEmptyOne() {
        TestSupport app = TestSupport.start();
        MainMenuScreen menu = openSettings(app);
        assertTrue(app.texts().contains("{Default}"));
        app.tap(menu.nameField);
        // Seven backspaces, one for each letter of Default, empty the field before typing, so it
        // holds exactly Ana.
        app.type("\b\b\b\b\b\b\bAna");
        // A tap on the overlay beside the panel closes the menu and keeps the name.
        app.tapStage(60, 240);
        assertFalse(menu.menuOpen);
        // The name label being gone proves the panel itself closed, and not only the flag.
        assertFalse(app.shows(app.word("nombre")));
        assertEquals("Ana", app.game().userName);
        // Both the in-memory userName and the stored preference must change, so the name survives
        // a restart.
        assertEquals("Ana", app.prefs().getString("nombre", null));

        openSettings(app);
        assertTrue(app.texts().contains("{Ana}"));
        app.tap(menu.nameField);
        // Three backspaces empty a field holding Ana.
        app.type("\b\b\b");
        // Back closes the menu (the app stays) and an empty name is not kept.
        app.back();
        assertFalse(menu.menuOpen);
        // Back is consumed by the open menu; had it reached the activity, isFinishing would be
        // true.
        assertFalse(app.activity.isFinishing());
        assertEquals("Ana", app.game().userName);
        // The empty name is dropped: memory and preference both still hold Ana.
        assertEquals("Ana", app.prefs().getString("nombre", null));
    }

    @Test
    public void soundOffSilencesEveryClickUntilItIsOnAgain() {
        TestSupport app = TestSupport.start();
        MainMenuScreen menu = openSettings(app);
        e sound = checkboxes(app, menu).get(0);
        assertTrue(sound.s);
        // The click counter is sampled before any tap, so later checks compare against this base
        // rather than an absolute count.
        int plays = app.game().assets.clickSound.plays;
        app.tap(sound);
        assertFalse(sound.s);
        assertEquals("no", app.prefs().getString("sonido", null));
        app.tapStage(60, 240);
        app.tap(menu.createButton);
        assertEquals("TableScreen", app.screenName());
        app.tap(((TableScreen) app.screen()).pokerButton);
        // While sound is off, neither the create tap nor the poker tap moved the counter.
        assertEquals(plays, app.game().assets.clickSound.plays);

        app.back();
        menu = openSettings(app);
        sound = checkboxes(app, menu).get(0);
        assertFalse(sound.s);
        app.tap(sound);
        assertTrue(sound.s);
        // Turning sound back on removes the sonido key instead of storing a value, so an absent
        // key means sound is on.
        assertNull(app.prefs().getString("sonido", null));
        // The tap on the box itself already clicks once, giving plays + 1; the create button then
        // adds one more, giving plays + 2.
        assertEquals(plays + 1, app.game().assets.clickSound.plays);
        app.tapStage(60, 240);
        app.tap(menu.createButton);
        assertEquals(plays + 2, app.game().assets.clickSound.plays);
    }

    @Test
    public void languageBoxesRelabelTheMenuAtOnce() {
        TestSupport app = TestSupport.start();
        MainMenuScreen menu = openSettings(app);
        List<e> boxes = checkboxes(app, menu);
        // Index 2 is the English box, by the order that checkboxes asserts.
        app.tap(boxes.get(2));
        assertEquals("en", app.prefs().getString("idioma", null));
        Locale en = new Locale("en");
        for (String key : new String[]{"sonido", "idioma", "nombre", "foto"}) {
            // Every settings label must show the English bundle text right after the tap, without
            // a restart.
            assertTrue(key, app.shows(bundle(key, en)));
        }
        assertEquals(bundle("mainCrear", en), TestSupport.text(menu.createButton));
        assertEquals(bundle("mainUnirse", en), TestSupport.text(menu.joinButton));

        // Spanish, the base bundle, even on this English-speaking device.
        app.tap(boxes.get(1));
        // Choosing Spanish removes the idioma key, so the app falls back to the base bundle rather
        // than to the device's English locale.
        assertNull(app.prefs().getString("idioma", null));
        for (String key : new String[]{"sonido", "idioma", "nombre", "foto"}) {
            assertTrue(key, app.shows(bundle(key, Locale.ROOT)));
        }
        assertEquals(bundle("mainCrear", Locale.ROOT), TestSupport.text(menu.createButton));
        // app.word must also resolve to the base text, so the harness's own lookup follows the
        // choice.
        assertEquals(bundle("mainCrear", Locale.ROOT), app.word("mainCrear"));
    }

    @Test
    public void pickedPhotoBecomesTheAvatarAndIsKept() throws Exception {
        TestSupport app = TestSupport.start();
        MainMenuScreen menu = openSettings(app);
        app.tap("...");
        ShadowActivity activity = shadowOf(app.activity);
        // The ... button starts the photo pick, and its first step is a storage permission request
        // with code 50.
        assertEquals(50, activity.getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is set in Robolectric first and then delivered with the same code 50, so the
        // app goes on to the picker.
        app.activity.onRequestPermissionsResult(50, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = activity.getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        // Once permission is granted, the app starts an ACTION_PICK intent under request code 100.
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        // A red 300x200 picture on the device.
        com.badlogic.gdx.graphics.Pixmap picture = new com.badlogic.gdx.graphics.Pixmap(300, 200, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
        java.util.Arrays.fill(picture.a_4.pixels, 0xff0000ff);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            new com.badlogic.gdx.graphics.l.b().a(out, picture);
        }
        // The picker's result carries the temp file's URI, as a gallery would return it.
        activity.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // This waits up to 5 seconds because the photo is stored only after the app has processed
        // the picked file.
        app.until("the photo to be kept", 5, () -> app.prefs().getString("imagen", null) != null);

        k avatar = app.game().assets.profilePhoto;
        assertEquals(128, avatar.a_4.b);
        assertEquals(128, avatar.a_4.c);
        // A pixel of the resulting avatar keeps the source colour 0xff0000ff.
        assertEquals(0xff0000ff, avatar.getPixel(64, 64));
        assertEquals(128, ((com.badlogic.gdx.f.a.c.n) menu.avatarImage.r).getRegion().q);
        // The kept picture is the PNG sent to rooms.
        String image = app.prefs().getString("imagen", null);
        // The preference and avatarData hold the same string, so what rooms receive is exactly
        // what is stored.
        assertEquals(image, app.game().assets.avatarData);
        byte[] png = Base64.decode(image);
        // Decoding the stored Base64 gives a PNG that loads back with the same 128 as the avatar,
        // not with the 300 by 200 of the source.
        assertEquals(128, new k(png, png.length).a_4.b);
    }
}
