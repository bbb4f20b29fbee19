package d2;

/**
 * Observer of one background run: a receives the error, f the result.
 */
public abstract class o_2 {

    public abstract void a(Throwable error);

    public abstract void f(Object result);
}
