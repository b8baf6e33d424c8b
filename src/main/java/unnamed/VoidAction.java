/*
 * Callback with no arguments or result; NO_OP does nothing.
 */
package unnamed;

public interface VoidAction {
    VoidAction NO_OP = new VoidAction(){

        @Override
        public void execute() {
        }
    };

    void execute();
}
