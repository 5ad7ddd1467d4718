package q;

import W3.f_2;
import W3.g_2;
import W3.h_2;
import W3.i_2;
import W3.j_2;
import W3.k_2;
import W3.l_2;
import W3.n_2;
import W3.o_2;
import W3.p_2;
import W3.q_2;
import W3.r_2;
import W3.s_2;
import W3.t_2;

import kotlin.jvm.functions.Function2;

public interface a_2 extends Function2, n_2, o_2, p_2, q_2, r_2, s_2, t_2, W3.a_2, W3.b_2, W3.d_2, W3.e_2, f_2, g_2,
        h_2, i_2, j_2, k_2, l_2 {
}
