package FenneLix;

/** Exception helpers (static methods) */
class ExceptionUtil
{
    /** The exception's message, or its class name when it has none */
    public static String getMessage(Throwable e)
    {
        String message = e.getMessage();
        return (message == null || message.length() <= 0) ? e.getClass().getName() : message;
    }
}
