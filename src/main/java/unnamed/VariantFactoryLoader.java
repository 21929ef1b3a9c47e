/*
 * Builds the variant factory by reflection exactly as AdManager's private createFactory does,
 * returning null after printing the stack trace on an Exception; each call makes a new instance.
 */
package unnamed;

import com.brinedor.fotovariant.abstractor.IVariantFactory;

public class VariantFactoryLoader {

    public static IVariantFactory loadFactory() {
        IVariantFactory factory = null;
        try {
            factory = (IVariantFactory) Class.forName("ms")
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return factory;
    }
}
