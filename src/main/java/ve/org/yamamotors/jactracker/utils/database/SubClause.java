package ve.org.yamamotors.jactracker.utils.database;

/**
 * Abstract class for any low-level sub-classes
 */

abstract class SubClause<IkarosClause extends SingleClause<? extends Transaction>> {

    private final IkarosClause caller;

    /**
     * @param caller determines the call back type for the subclause
     */
    SubClause(IkarosClause caller){
        this.caller = caller;
    }

    /**Get the ikaros clause used for creating the sub-clause*/
    protected final IkarosClause callBack(){return caller;}
}
