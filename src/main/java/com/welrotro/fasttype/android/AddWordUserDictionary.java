/*
 * Passes the word, its frequency, shortcut and locale straight to the platform user dictionary,
 * without checking any of them first.
 */
package com.welrotro.fasttype.android;

import android.content.Context;
import android.provider.UserDictionary;

import java.util.Locale;

/**
 * Adds words to Android's user dictionary, where other input methods find them too.
 */
public class AddWordUserDictionary {
    public static void addWord(Context context, String word, int frequency, String shortcut, Locale locale) {
        UserDictionary.Words.addWord(context, word, frequency, shortcut, locale);
    }
}
