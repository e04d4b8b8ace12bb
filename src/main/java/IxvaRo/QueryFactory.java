package IxvaRo;

public abstract class QueryFactory {
    /**
     * Subclasses turn query text into a SqlCommand, and failures surface as an ApiException.
     */
    public abstract SqlCommand createQuery(String query, String columnN, QueryOptions options) throws ApiException;
}
