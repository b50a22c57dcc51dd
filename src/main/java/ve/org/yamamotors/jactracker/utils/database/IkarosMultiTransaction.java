package ve.org.yamamotors.jactracker.utils.database;

import java.util.Collection;

/**
 * The collection it returns receives one object per result row, in cursor order.
 */
interface IkarosMultiTransaction<IkarosObject extends IkarosModel> extends IkarosSingleTransaction<IkarosObject> {

    /**
     * Use this methods to create a custom {@link Collection} for the results or for providing an
     * estimated size for the collection
     * @param n the number of elements retrieved by the query
     * @return a {@link Collection} that must be empty.
     */
    Collection<IkarosObject> onGetCollection(int n);
}
