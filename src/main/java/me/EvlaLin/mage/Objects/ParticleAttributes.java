package me.EvlaLin.mage.Objects;

import com.darkblade12.particleeffect.ParticleEffect;

/**
 * One particle of a spell as set in the config. The particle name is looked up when this is
 * built, so an unknown name throws there.
 */
public class ParticleAttributes
{
    private ParticleEffect particle;
    private int amount;
    private float offSetX, offSetY, offSetZ;
    private float speed;

    public ParticleAttributes(String particle, int amount, float offSetX, float offSetY, float offSetZ, float speed)
    {
        this.particle = ParticleEffect.valueOf(particle.toUpperCase());
        this.amount = amount;
        this.offSetX = offSetX;
        this.offSetY = offSetY;
        this.offSetZ = offSetZ;
        this.speed = speed;
    }

    public ParticleEffect getParticle(){ return particle; }

    public int getAmount(){ return amount; }

    public float getOffSetX(){ return offSetX; }

    public float getOffSetY(){ return offSetY; }

    public float getOffSetZ(){ return offSetZ; }

    public float getSpeed(){ return speed; }
}
