/*
 * Wraps each call that next.e creates in a HeaderClientCall, whose e passes the stored headers to
 * metadata.d and then forwards e to the wrapped call with the same listener and metadata. One
 * headers object is shared by every wrapped call.
 */
package app.interceptors;

import com.google.common.base.Preconditions;

import q8.q0_2;
import q8.r0_2;
import q8.v_2;

public final class HeaderInterceptor implements q8.g {
    public final q0_2 headers;
    public HeaderInterceptor(q0_2 headers) {
        // Guava's checkNotNull throws NullPointerException with the message extraHeaders when
        // headers is null.
        this.headers = Preconditions.checkNotNull(headers, "extraHeaders");
    }

    @Override
    public final <ReqT, RespT> HeaderClientCall<ReqT, RespT> a(r0_2<ReqT, RespT> method, q8.c_2 callOptions,
                                                                          q8.d_2 next) {
        return new HeaderClientCall<>(next.e(method, callOptions));
    }

    public final class HeaderClientCall<ReqT, RespT> extends v_2.a_2<ReqT, RespT> {
        public HeaderClientCall(q8.f_2<ReqT, RespT> delegate) {
            super(delegate);
        }
        @Override
        public final void e(q8.f_2.a_2<RespT> responseListener, q0_2 metadata) {
            metadata.d(headers);
            // a is the wrapped call inherited from the forwarding base class
            a.e(responseListener, metadata);
        }
    }
}
