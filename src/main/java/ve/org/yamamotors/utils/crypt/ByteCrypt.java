package ve.org.yamamotors.utils.crypt;

/**
 * Bytes based encryption interface
 */
@Deprecated
public interface ByteCrypt extends SimCrypt<byte[], String> {

}
