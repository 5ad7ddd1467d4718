/*
 * Combines the Kotlin function interfaces of arities two through twenty into one type.
 */
package q;

import kotlin.jvm.functions.*;

public interface a_2 extends Function2, Function3, Function4, Function5, Function6, Function7, Function8, Function9, Function10, Function11, Function12, Function13, Function14, Function15,
        Function16, Function17, Function18, Function19, Function20 {
}
