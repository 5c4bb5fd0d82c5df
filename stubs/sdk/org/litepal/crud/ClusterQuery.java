// Stands in for LitePal's ClusterQuery (org.litepal, an ORM no registry serves): the query that
// DataSupport.where(...) starts; find(Class) runs it on the model's table with the arguments as
// parameters.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * Only find(Class) exists; LitePal's select, order, limit and offset are absent.
     */
    public <T> List<T> find(Class<T> modelClass) {
        synchronized (DataSupport.class) {
            String selection = conditions != null && conditions.length > 0 ? conditions[0] : null;
            return DataSupport.query(modelClass, selection, DataSupport.args(conditions));
        }
    }
}
