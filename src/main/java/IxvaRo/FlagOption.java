/*
 * Option type with a boolean flag setter returning FlagOption, so calls can chain.
 */
package IxvaRo;

interface FlagOption extends BaseOption
{
    FlagOption setFlag(boolean flag);
}
