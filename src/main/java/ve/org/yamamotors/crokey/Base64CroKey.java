/*
 * Treats the plain side as Base64 text of binary data. Encrypting decodes it to bytes and
 * space-pads them to the block size. Decrypting strips trailing spaces and re-encodes the bytes.
 * Ciphertext handling comes from StringCroKey.
 */
package ve.org.yamamotors.crokey;

public class Base64CroKey extends StringCroKey {

    public Base64CroKey(String privateKey) throws CroKeyException {
        super(privateKey);
    }

    public Base64CroKey(String privateKey,String transformation,String hasher,int blockSizePower) throws CroKeyException {
        super(privateKey,transformation,hasher,blockSizePower);
    }

    @Override
    protected byte[] onRawDecode(String decrypted) {
        return fillBlock(BASE_64.decode(decrypted));
    }

    @Override
    protected String onRawEncode(byte[] decrypted) {
        return BASE_64.encode(unBlock(decrypted));
    }
}
