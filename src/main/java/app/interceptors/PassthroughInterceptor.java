/*
 * Declares an empty z0_2 implementation with type parameters ReqT and RespT and no members of its
 * own.
 */
package app.interceptors;

import q8.z0_2;

public final class PassthroughInterceptor<ReqT, RespT> implements z0_2<ReqT, RespT> {
}
