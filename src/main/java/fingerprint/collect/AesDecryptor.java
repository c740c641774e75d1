/*
 * Decrypts a byte array with AES in CBC mode with PKCS5 padding and returns the plaintext as a
 * string in the platform default charset. The key is built from a fixed table of char codes, and
 * the IV is a zero-filled block the size of the cipher block. Any exception is printed and turns
 * into a null result, so callers must handle null.
 */
package fingerprint.collect;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    /**
     * Key characters as char codes; only whole 16-character blocks are used.
     */
    private static final int[] KEY_CODES = {48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48};

    public static String decrypt(byte[] data) {
        try {
            byte[] key = toKeyBytes(KEY_CODES);
            byte[] bytes = aesDecrypt(key, data);
            return new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] aesDecrypt(byte[] keyCharCodes, byte[] encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(keyCharCodes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParams);

        return cipher.doFinal(encrypted);
    }

    private static byte[] toKeyBytes(int[] keyCharCodes) {
        // Rounds the table length down to a multiple of 16 characters: a 32-entry table keeps all
        // 32 codes, while a 40-entry one would keep only the first 32.
        final int i = (keyCharCodes.length / 16) * 16;
        final StringBuilder result = new StringBuilder();
        for (int j = 0; j < i; j++) {
            result.append((char) keyCharCodes[j]);
        }
        return result.toString().getBytes();
    }
}
