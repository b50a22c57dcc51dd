package ve.org.yamamotors.utils.crypt;

/**
 * String based encryption interface
 */
@Deprecated
public interface Crypt extends SimCrypt<String, String> {

}
