package app.di;

/**
 * All seven fields are public, mutable and null until set from outside; nothing in this class
 * assigns them.
 */
public final class ViewModelFactories implements C7.e_2, E7.a_2 {
  public ViewModelFactoryCreator viewModelFactoryA;

  public ViewModelFactoryCreator viewModelFactoryB;

  public ViewModelFactoryCreator viewModelFactoryC;

  public ViewModelFactoryCreator viewModelFactoryD;

  public ViewModelFactoryCreator viewModelFactoryE;

  public ViewModelFactoryCreator viewModelFactoryF;

  public ViewModelFactoryCreator viewModelFactoryG;
}
