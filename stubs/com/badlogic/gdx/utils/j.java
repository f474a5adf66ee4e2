// Stand-in for the libGDX engine: I18NBundle, read from .properties files (UTF-8) with locale fallback.
package com.badlogic.gdx.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

public class j {
    private final Properties properties = new Properties();
    private final Locale locale;
    private j parent;

    private j(Locale locale) {
        this.locale = locale;
    }

    /** createBundle(baseFile, locale): base_lang_COUNTRY falls back to base_lang, then base */
    public static j a(com.badlogic.gdx.c.a baseFile, Locale locale) {
        j root = load(baseFile, "", locale);
        if (root == null) throw new MissingResourceException("Can't find bundle for base file " + baseFile.path(), j.class.getName(), "");
        j bundle = root;
        String language = locale.getLanguage();
        if (!language.isEmpty()) {
            j lang = load(baseFile, "_" + language, locale);
            if (lang != null) {
                lang.parent = bundle;
                bundle = lang;
            }
            // Only language and country are tried here: a locale variant is ignored, while libGDX
            // also looks for base_lang_COUNTRY_VARIANT.
            if (!locale.getCountry().isEmpty()) {
                j country = load(baseFile, "_" + language + "_" + locale.getCountry(), locale);
                if (country != null) {
                    country.parent = bundle;
                    bundle = country;
                }
            }
        }
        return bundle;
    }

    private static j load(com.badlogic.gdx.c.a baseFile, String suffix, Locale locale) {
        com.badlogic.gdx.c.a file = baseFile.sibling(baseFile.name() + suffix + ".properties");
        if (!file.exists()) return null;
        // Every bundle in the chain gets the requested locale, even the base one; in libGDX each
        // bundle keeps the locale of its own file, which can change how format writes numbers and
        // dates.
        j bundle = new j(locale);
        try (InputStream in = file.read(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            bundle.properties.load(reader);
        } catch (IOException e) {
            throw new RuntimeException("Error reading " + file.path(), e);
        }
        return bundle;
    }

    /** get(key) */
    public String a(String key) {
        for (j bundle = this; bundle != null; bundle = bundle.parent) {
            String value = bundle.properties.getProperty(key);
            if (value != null) return value;
        }
        throw new MissingResourceException("Can't find bundle key " + key, getClass().getName(), key);
    }

    /** format(key, args...) */
    public String a(String key, Object... args) {
        // as in the engine, a single quote is plain text, not a MessageFormat quote
        return new MessageFormat(a(key).replace("'", "''"), locale).format(args);
    }
}
