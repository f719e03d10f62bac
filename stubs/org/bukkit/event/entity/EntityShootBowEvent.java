// Stand-in for the Bukkit API, not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class EntityShootBowEvent extends Event {
	private final LivingEntity shooter;

	public EntityShootBowEvent(LivingEntity shooter) { this.shooter = shooter; }

	public LivingEntity getEntity() { return shooter; }
}
