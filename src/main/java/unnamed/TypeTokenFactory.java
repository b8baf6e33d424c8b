/*
 * Builds a TypeRegistration from an anonymous RegisteredType instance paired with the
 * RegisteredType class.
 */
package unnamed;

public class TypeTokenFactory
{

    public static TypeRegistration<?> createTypeToken()
    {
        return TypeRegistration.forInstance(new RegisteredType() {}, RegisteredType.class);
    }
}
