// Stands for the shrunk receiver type whose field MediaUtilsKt.setFieldSilently sets.
package p8;

public interface FieldOwner {
}
