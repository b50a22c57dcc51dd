package ve.org.yamamotors.jactracker.utils.database;

/**
 * Base for clauses that keep the transaction which created them, so chained calls can return to
 * it.
 */
abstract class SingleClause<IkarosTransaction extends Transaction> {

    private final IkarosTransaction caller;

    /**@param caller determines the call back type for the clause*/
    SingleClause(IkarosTransaction caller){
        this.caller = caller;
    }

    /**Get the transaction used for creating the clause*/
    final IkarosTransaction callBack(){return caller;}
}
