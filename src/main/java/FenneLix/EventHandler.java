package FenneLix;

/** Marker type that other types extend */
public interface EventHandler
{
}
