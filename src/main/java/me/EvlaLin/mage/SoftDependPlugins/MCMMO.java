/*
 * Declares an empty class in the soft-dependency package, with no fields or methods.
 */
package me.EvlaLin.mage.SoftDependPlugins;

public class MCMMO
{
}
