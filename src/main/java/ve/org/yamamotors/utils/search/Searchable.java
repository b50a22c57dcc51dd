package ve.org.yamamotors.utils.search;

/**
 * It provide a match method that can be used make queries and match texts of search items in list.
 */
public interface Searchable {
    /**
     * Check if a query matches the search item.
     * @param query Text to search.
     * @return True if the query matches the item, otherwise false.
     */
    boolean onSearchMatches(String query);
}
