/*
 * Holds every font, texture, sound and card region the screens use, all filled by one call to load
 * before any field is read. load generates the fonts from one TTF file and loads each image once,
 * storing it under every field name that uses it. It also cuts the card sheet into a 5 x 13 grid
 * and encodes the default avatar as PNG Base64 through setAvatar. Because many fields share one
 * object, a change made through one name shows through all of them. setAvatar and
 * setLanguageOffset likewise write one value into several fields at once.
 */
package com.calvilio.game;

import com.badlogic.gdx.b.a;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.m;

public final class Assets {

    /**
     * Filled by load. font, listFont, textFont and messageFont share a size but are separate
     * objects, while largeFont, counterFont, boldFont and digitFont are a single object.
     */
    public b font;
    public b listFont;
    public b largeFont;
    public b bonusFont;
    public b buttonFont;
    public b scoreFont;
    public m arrowsTexture;
    public m backgroundTexture;
    public m bannerTexture;
    public m boxTexture;
    public m buttonTexture;
    public m listItemDownTexture;
    public m buttonPressedTexture;
    public m buttonsTexture;
    public m cardSlotTexture;
    public m dimTexture;
    public m centerTexture;
    public m checkboxTexture;
    public m closeTexture;
    public m coverTexture;
    public m deckTexture;
    public m cursorTexture;
    public m dialogBackground;
    public m digitBackgroundTexture;
    public m drawTexture;
    public m exitTexture;
    public m frameTexture;
    public m highlightTexture;
    public m infoTexture;
    public m knockTexture;
    public m labelsTexture;
    public m logoTexture;
    /**
     * A region over the whole of deckTexture, built in load.
     */
    public com.badlogic.gdx.graphics.g2d.j cardBack;
    /**
     * The same array as cardRegions, with rows 0 to 4 and columns 0 to 12.
     */
    public com.badlogic.gdx.graphics.g2d.j[][] tiles;
    public com.badlogic.gdx.graphics.k profilePhoto;
    public com.badlogic.gdx.b.b captureSound;
    public com.badlogic.gdx.b.b pickSound;
    public com.badlogic.gdx.b.b shuffleSound;
    /**
     * Base64 text of the avatar PNG, also stored in localName; only setAvatar writes either field.
     */
    public String avatarData;
    public a music;
    public com.badlogic.gdx.graphics.g2d.i atlas;
    public com.badlogic.gdx.graphics.g2d.i spriteSheetB;
    public m meldMarker;
    public m meldsIcon;
    public m connectSpinnerTexture;
    public m menuTexture;
    public m overlayTexture;
    public m panelTexture;
    public m partnerFrameTexture;
    public m plainTexture;
    public m resultPanel;
    public m searchFieldTexture;
    public m seatFrameTexture;
    public m sessionTexture;
    public m slotTexture;
    public m spinnerTexture;
    public m tableBackground;
    public m textFieldTexture;
    public m waitingTexture;
    public m avatarFrame;
    public m uiTexture;
    public m buttonUpTexture;
    public m buttonDownTexture;
    public m cardSheet;
    public m betFrameTexture;
    public m sliderTexture;
    /**
     * Written together with labelsX and bannerOffset by setLanguageOffset.
     */
    public int languageOffset;
    public com.badlogic.gdx.graphics.g2d.j cardTile;
    public b titleFont;
    public b textFont;
    public b messageFont;
    public b counterFont;
    public b boldFont;
    public b digitFont;
    public com.badlogic.gdx.b.b clickSound;
    public com.badlogic.gdx.b.b turnSound;
    public m buttonBackground;
    public m panelBackground;
    public m popupTexture;
    public m resultsTexture;
    public m closeIcon;
    public m seatTexture;
    public m tableTexture;
    public com.badlogic.gdx.graphics.g2d.j[][] cardRegions;
    public com.badlogic.gdx.graphics.k defaultAvatar;
    public com.badlogic.gdx.graphics.k emptyAvatar;
    public String localName;
    public int labelsX;
    public int bannerOffset;

    // Loads every font, texture, region and sound above from the app's assets. Several names share one object
    // where the screens use the same picture under different names.
    public void load() {
        // Every font is generated from this one generator, each with its own size value.
        com.badlogic.gdx.graphics.g2d.freetype.a generator = new com.badlogic.gdx.graphics.g2d.freetype.a(file("font/UASQUARE.TTF"));
        titleFont = font(generator, 64);
        textFont = font(generator, 24);
        font = font(generator, 24);
        listFont = font(generator, 24);
        messageFont = font(generator, 24);
        buttonFont = font(generator, 20);
        largeFont = counterFont = boldFont = digitFont = font(generator, 30);
        bonusFont = font(generator, 36);
        scoreFont = font(generator, 30);
        // Runs only after the last font is generated, so any new font call must come before it.
        generator.b();

        coverTexture = texture("images/portada.png");
        logoTexture = texture("images/logo.png");
        menuTexture = texture("images/menu.png");
        sessionTexture = texture("images/sesion.png");
        // Chained assignment: the three fields hold one texture object, loaded once.
        buttonTexture = buttonUpTexture = buttonBackground = texture("images/boton.png");
        buttonPressedTexture = buttonDownTexture = listItemDownTexture = texture("images/boton2.png");
        overlayTexture = panelBackground = boxTexture = dimTexture = texture("images/sombra.png");
        plainTexture = sliderTexture = cursorTexture = texture("images/blanco.png");
        textFieldTexture = searchFieldTexture = texture("images/campo.png");
        centerTexture = spinnerTexture = connectSpinnerTexture = texture("images/girar.png");
        checkboxTexture = texture("images/casilla.png");
        arrowsTexture = cardSheet = texture("images/flechas.png");
        digitBackgroundTexture = betFrameTexture = texture("images/digito.png");
        panelTexture = texture("images/panel.png");
        dialogBackground = popupTexture = infoTexture = texture("images/dialogo.png");
        frameTexture = texture("images/marco.png");
        waitingTexture = texture("images/espera.png");
        cardSlotTexture = seatTexture = texture("images/asiento.png");
        highlightTexture = texture("images/resalte.png");
        backgroundTexture = tableBackground = tableTexture = texture("images/mesa.png");
        closeTexture = exitTexture = closeIcon = uiTexture = texture("images/cerrar.png");
        buttonsTexture = texture("images/botones.png");
        slotTexture = texture("images/hueco.png");
        resultPanel = resultsTexture = texture("images/resultado.png");
        knockTexture = texture("images/golpear.png");
        drawTexture = texture("images/robar.png");
        meldsIcon = texture("images/bajadas.png");
        meldMarker = texture("images/marca.png");
        avatarFrame = texture("images/nombre.png");
        labelsTexture = bannerTexture = texture("images/carteles.png");
        seatFrameTexture = texture("images/asiento2.png");
        partnerFrameTexture = texture("images/companero.png");
        deckTexture = texture("images/reverso.png");
        // Made right after deckTexture is loaded, since the region wraps it.
        cardBack = new com.badlogic.gdx.graphics.g2d.j(deckTexture);
        // Card faces: row = suit (0-3, 4 holds the joker), column = value - 1, each 100 x 150.
        m cards = texture("images/cartas.png");
        // One 5 x 13 array, reachable as both tiles and cardRegions.
        tiles = cardRegions = new com.badlogic.gdx.graphics.g2d.j[5][13];
        for (int suit = 0; suit < 5; suit++) {
            for (int value = 0; value < 13; value++) {
                // Example: suit 2, column 4 gives the 100 x 150 cell at x 400, y 300. The sheet
                // must be at least 1300 x 750 to hold all 65 cells.
                tiles[suit][value] = new com.badlogic.gdx.graphics.g2d.j(cards, value * 100, suit * 150, 100, 150);
            }
        }
        atlas = new com.badlogic.gdx.graphics.g2d.i(file("images/juegos.atlas"));

        clickSound = sound("sounds/click.wav");
        captureSound = sound("sounds/captura.wav");
        pickSound = sound("sounds/tomar.wav");
        shuffleSound = sound("sounds/barajar.wav");
        turnSound = sound("sounds/turno.wav");

        // The avatar is read as a Pixmap and written into the in-memory stream png by
        // graphics.l.b. Those bytes become the Base64 text.
        com.badlogic.gdx.graphics.Pixmap avatar = new com.badlogic.gdx.graphics.Pixmap(file("images/avatar.png"));
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            new com.badlogic.gdx.graphics.l.b().a(png, avatar);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The Pixmap object itself, not a copy, is what setAvatar stores.
        setAvatar(avatar, Base64.encode(png.toByteArray()));
    }

    // The player's own avatar under every name its readers use, and its PNG as Base64 (sent to the other players).
    public void setAvatar(com.badlogic.gdx.graphics.k avatar, String data) {
        // All three image fields, and both text fields below, end up pointing at the same objects,
        // so a later call replaces them together.
        profilePhoto = defaultAvatar = emptyAvatar = avatar;
        avatarData = localName = data;
    }

    // x of the language column in the 272-wide label sheets: 0 Spanish, 272 English.
    public void setLanguageOffset(int offset) {
        // Example: 272 makes labelsX, bannerOffset and languageOffset all 272; 0 returns all three
        // to the Spanish column.
        languageOffset = labelsX = bannerOffset = offset;
    }

    /**
     * Every loader resolves its path through this one helper, so every asset is looked up the same
     * way.
     */
    private static com.badlogic.gdx.c.a file(String path) {
        return com.badlogic.gdx.g.e.b(path);
    }

    private static m texture(String path) {
        return new m(file(path));
    }

    /**
     * Each call makes a fresh parameter object, so no setting carries over between fonts. Each
     * call returns a new font even for an equal size.
     */
    private static b font(com.badlogic.gdx.graphics.g2d.freetype.a generator, int size) {
        com.badlogic.gdx.graphics.g2d.freetype.a.b parameter = new com.badlogic.gdx.graphics.g2d.freetype.a.b();
        parameter.a_4 = size;
        return generator.a(parameter);
    }

    private static com.badlogic.gdx.b.b sound(String path) {
        return new com.badlogic.gdx.b.b(file(path));
    }
}
