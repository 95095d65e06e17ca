package app.vpn.contract;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Two fixed character tables; order matters, since each character's index is its value, so
 * reordering or editing an entry changes every result built from them.
 */
public final class Base64Alphabets {
    public static final ArrayList<Character> alphabet;
    public static final ArrayList<Character> alternateAlphabet;
    public static final Base64Alphabets INSTANCE = new Base64Alphabets();

    static {
        Character upperL = 'L';
        Character upperH = 'H';
        Character upperQ = 'Q';
        Character slash = '/';
        Character upperK = 'K';
        Character digit7 = '7';
        Character lowerY = 'y';
        Character digit5 = '5';
        Character lowerZ = 'z';
        Character upperR = 'R';
        Character lowerB = 'b';
        Character upperN = 'N';
        Character lowerX = 'x';
        Character upperP = 'P';
        Character lowerS = 's';
        Character lowerL = 'l';
        Character digit3 = '3';
        Character lowerV = 'v';
        Character digit6 = '6';
        Character lowerU = 'u';
        Character upperJ = 'J';
        Character lowerE = 'e';
        Character lowerK = 'k';
        Character lowerQ = 'q';
        Character plus = '+';
        Character upperE = 'E';
        Character upperD = 'D';
        Character digit1 = '1';
        Character digit8 = '8';
        Character lowerA = 'a';
        Character digit0 = '0';
        Character digit4 = '4';
        Character digit9 = '9';
        Character upperB = 'B';
        Character digit2 = '2';
        Character upperZ = 'Z';
        // This table has 82 entries and mixes in punctuation beyond the usual Base64 set.
        alternateAlphabet = CollectionsKt.arrayListOf('T', 'D', 'M', '-', 'n', '>', 'o', 'b', '0', 'E', digit7, '{', 'm', 'W', upperH, upperK, 'C', 'I', 'g', 's', 'O', 'V', 'j', '<', 'Y', 'S', upperQ, 'x', ':', 'k', 'c', 'w', 'a', 'R', digit5, 'h', 'U', ',', 'r', '.', 'G', 'i', '*', 'v', 't', 'X', 'B', '!', 'F', 'l', '4', plus, '8', '~', '2', '@', '[', 'p', upperL, '|', ')', 'q', upperP, '=', 'z', '9', digit3, ';', '}', upperN, 'f', digit6, 'u', '?', 'e', 'd', slash, 'A', 'y', upperZ, '1', upperJ);
        // This table has 65 entries: the 64 Base64 characters plus '='.
        alphabet = CollectionsKt.arrayListOf('L', 'H', 'Q', '/', upperK, digit7, lowerY, digit5, lowerZ, upperR, lowerB, upperN, lowerX, upperP, lowerS, lowerL, digit3, lowerV, digit6, 'U', lowerU, 'g', 'A', upperJ, 'm', 'p', lowerE, lowerK, 'Y', lowerQ, 'w', plus, 'C', 'r', upperZ, upperE, upperD, '=', 'W', digit1, 'h', digit8, 'G', lowerA, digit0, 'i', digit4, 'c', 'd', 'j', 'V', 'T', digit9, upperB, 'O', digit2, 't', 'n', 'F', 'I', 'f', 'S', 'X', 'M', 'o');
    }
}
