/*
 * Two-way converter between plain and encrypted values; setKey returns the converter itself so
 * calls can chain.
 */
package ve.org.yamamotors.crokey;

public interface CroKeyEncoder<DecryptedType,EncryptedType> {
    EncryptedType encrypt(DecryptedType data) throws CroKeyException;
    DecryptedType decrypt(EncryptedType data) throws CroKeyException;
    CroKeyEncoder<DecryptedType,EncryptedType> setKey(String pubKey) throws CroKeyException;
}
