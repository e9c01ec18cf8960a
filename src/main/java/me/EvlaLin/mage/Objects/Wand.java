package me.EvlaLin.mage.Objects;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Pairs a named wand item with its craft node, its spell nodes and a recipe that is set later.
 */
public class Wand
{
    private String[] nodes;
    private String craftNode;
    private String name;
    private ItemStack wand;
    /**
     * Null until setRecipe is called.
     */
    private ShapedRecipe recipe;

    public Wand(String name, String craftNode, String[] nodes, ItemStack wand)
    {
        // The array is stored as passed, so later changes to it show through getNodes.
        this.nodes = nodes;
        this.name = name;
        this.wand = wand;
        this.craftNode = craftNode;
    }

    /**
     * sets the recipe
     * @param recipe {@link ShapedRecipe}
     */
    public void setRecipe(ShapedRecipe recipe) { this.recipe = recipe; }

    /**
     * Gets the spell Nodes
     */
    public String[] getNodes(){ return nodes; }

    /**
     * Gets the Name of the Wand
     */
    public String getName(){ return name; }

    /**
     * Gets the Wand Itemstack
     * @return {@link ItemStack}
     */
    public ItemStack getWand(){ return wand; }

    /**
     * Gets the Recipe of the wand
     * @return {@link ShapedRecipe}
     */
    public ShapedRecipe getRecipe(){ return recipe; }

    /**
     * Get the Craft Node for the Wand
     * @return {@link String}
     */
    public String getCraftNode(){ return craftNode; }
}
