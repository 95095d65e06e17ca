/*
 * Holds two fixed character tables, built once when the class loads and shared through static
 * fields. The final modifier fixes only the list references, so entries can still be changed
 * through either list, and any change is seen by every user of the class.
 */
package app.vpn.contract;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class Base64Alphabets {
    public static final ArrayList<Character> alphabet;
    public static final ArrayList<Character> alternateAlphabet;
    public static final Base64Alphabets INSTANCE = new Base64Alphabets();

    static {
        // Each entry is identified only by its position, so inserting or reordering characters
        // shifts the index of every later one.
        alternateAlphabet = CollectionsKt.arrayListOf('T', 'D', 'M', '-', 'n', '>', 'o', 'b', '0', 'E', '7', '{', 'm', 'W', 'H', 'K', 'C', 'I', 'g', 's', 'O', 'V', 'j', '<', 'Y', 'S', 'Q', 'x', ':', 'k', 'c', 'w', 'a', 'R', '5', 'h', 'U', ',', 'r', '.', 'G', 'i', '*', 'v', 't', 'X', 'B', '!', 'F', 'l', '4', '+', '8', '~', '2', '@', '[', 'p', 'L', '|', ')', 'q', 'P', '=', 'z', '9', '3', ';', '}', 'N', 'f', '6', 'u', '?', 'e', 'd', '/', 'A', 'y', 'Z', '1', 'J');
        alphabet = CollectionsKt.arrayListOf('L', 'H', 'Q', '/', 'K', '7', 'y', '5', 'z', 'R', 'b', 'N', 'x', 'P', 's', 'l', '3', 'v', '6', 'U', 'u', 'g', 'A', 'J', 'm', 'p', 'e', 'k', 'Y', 'q', 'w', '+', 'C', 'r', 'Z', 'E', 'D', '=', 'W', '1', 'h', '8', 'G', 'a', '0', 'i', '4', 'c', 'd', 'j', 'V', 'T', '9', 'B', 'O', '2', 't', 'n', 'F', 'I', 'f', 'S', 'X', 'M', 'o');
    }
}
