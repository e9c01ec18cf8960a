package me.EvlaLin.mage.Enum;

/**
 * The kinds of spell: BOLT and SPRAY are primary spells, AURA and DIRECT secondary ones.
 */
public enum SpellType {
    BOLT, SPRAY, AURA, DIRECT
}
