/*
 * Static entry point that builds a ConfiguredProvider from a ProviderConfig through fromConfig.
 */
package unnamed;

@ValueClass
public abstract class ProviderFactory {
   @NotNullValue
   public static ConfiguredProvider create(@NotNullArg ProviderConfig config) {
      return ConfiguredProvider.fromConfig(config);
   }
}
