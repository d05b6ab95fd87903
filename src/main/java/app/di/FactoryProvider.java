package app.di;

public final class FactoryProvider implements F7.c_2 {
    @Override
    public final Object get() {
        return new C7.g_2();
    }
}
