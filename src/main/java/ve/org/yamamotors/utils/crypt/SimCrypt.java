/*
 * Generic contract that encrypts and decrypts data of one type with a key of another type.
 */
package ve.org.yamamotors.utils.crypt;

/**
 * Generic encryption interface
 */
interface SimCrypt<DataType, KeyType> {

    DataType encrypt(final DataType cleanText, final KeyType key);

    DataType decrypt(final DataType encryptedText, final KeyType key);
}
