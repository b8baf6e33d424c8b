package unnamed;

/**
 * Объект, который мы знаем как открыть/закрыть
 */
public interface Openable
{

    /** Close */
    void close();

    /** Объект открыт */
    boolean isOpen();

    /** Open */
    void open();
}
