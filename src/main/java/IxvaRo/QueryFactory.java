package IxvaRo;

public abstract class QueryFactory {
    public abstract QueryCommand createQuery(String query, String columnN, QueryOptions param) throws ApiException;
}
