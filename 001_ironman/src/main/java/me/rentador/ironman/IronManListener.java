/*
 * Gives a player extra powers while they wear a full set in which the helmet is a skull item and
 * the helmet, chestplate, leggings and boots each have lore equal to exactly the one line "Hero
 * Universe Plugin-IronMan", as long as they are not standing in a stationary water block. Each
 * handler checks the set again for its own event: moving grants forced flight, clicks cause
 * explosions, list nearby entities or fire explosive arrows, and damage drains hunger while
 * explosion damage is cancelled. The food level works as energy that explosions, missiles and
 * absorbed damage use up. Two static maps carry state between events: arrows fired as missiles,
 * which the hit handler consumes, and players this listener made fly.
 */
package me.rentador.ironman;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class IronManListener implements Listener
{
	/**
	 * Maps each missile arrow to the player who fired it; the right-click branch adds an entry and
	 * onProjectileHit removes it when the arrow lands, so only arrows in this map explode.
	 */
	public static final HashMap<Arrow,Player> IronManMissle = new HashMap<Arrow,Player>();
	/**
	 * Marks players whose flight was turned on by this listener; only the key's presence is read,
	 * so the value is always 1. A player is only grounded if they are in this map, which leaves
	 * flight granted by other means alone.
	 */
	private final static HashMap<Player,Integer> IronManFlying = new HashMap<Player,Integer>();
	//1 = Iron man, 
	@EventHandler
	public void FLY(PlayerMoveEvent event)
	{

		// Runs on every move event, so flight is re-checked continuously. Each failed condition
		// ends in the same fallback: reset fly speed to 0.1, and if the player is not in creative
		// mode and is in IronManFlying, turn flight off and remove the entry.
		Player player = event.getPlayer();
		
		ItemStack armor = player.getInventory().getHelmet();

		boolean notInWater = true;
		
		// Only the block at the player's feet is tested, and only STATIONARY_WATER counts, so
		// flowing water does not disable the powers.
		if (player.getLocation().getBlock().getType().equals(Material.STATIONARY_WATER))
		{
			notInWater = false;
		}
		
		if (notInWater)
		{
			if (armor != null)
			{
				if (armor.getType().equals(Material.SKULL_ITEM))
				{
					if (armor.getItemMeta().getLore() != null)
					{
			
						// List equality means the lore must be exactly one line with this exact
						// text; an extra line or added color codes fails the check. Main.Setname
						// writes this same string as the item's lore.
						List<String> requiredLore = Arrays.asList("Hero Universe Plugin-IronMan");
						if (armor.getItemMeta().getLore().equals(requiredLore))
						{	
							// Flight needs at least 1 food point; at 0 the fallback branch runs
							// and grounds the player.
							if (player.getFoodLevel() > 0)
							{
								// Unlike the helmet, the other three pieces are checked by lore
								// only, not by material.
								armor = player.getInventory().getChestplate();
								
								if (armor != null )
								{	
									if (armor.getItemMeta().getLore() != null)
									{
										
										requiredLore = Arrays.asList("Hero Universe Plugin-IronMan");
										if (armor.getItemMeta().getLore().equals(requiredLore))
										{	
								
											armor = player.getInventory().getLeggings();
											
											if (armor != null)
											{
												if (armor.getItemMeta().getLore() != null)
												{
													
													requiredLore = Arrays.asList("Hero Universe Plugin-IronMan");
													if (armor.getItemMeta().getLore().equals(requiredLore))
													{	
											
														armor = player.getInventory().getBoots();
														
														if (armor != null)
														{
															if (armor.getItemMeta().getLore() != null)
															{
																
																requiredLore = Arrays.asList("Hero Universe Plugin-IronMan");
																if (armor.getItemMeta().getLore().equals(requiredLore))
																{	
																	// Adding the entry only once keeps the first grant;
																	// its presence later decides whether the fallback
																	// may take flight away.
																	if (!IronManFlying.containsKey(player))
																	{
																		IronManFlying.put(player, 1);
																	}
																	
																	// Flight must be allowed before setFlying(true),
																	// because Bukkit rejects flying when flight is not
																	// allowed. Setting flying on every move keeps the
																	// wearer airborne even after they try to land.
																	player.setAllowFlight(true);
																	
																	player.setFlying(true);
																	
																	if (player.isSneaking())
																	{
																		// getDirection is a unit vector, so sneaking pushes
																		// the player along their view at 1.5 blocks per
																		// tick. This velocity is applied again on each move
																		// event while they keep sneaking.
																		player.setVelocity(player.getLocation().getDirection().multiply(1.5));
																	}
																	
																	// 0.2 is twice Bukkit's default fly speed of 0.1.
																	player.setFlySpeed(0.2F);
																}
																else
																{
																	// The speed is reset even for players this listener
																	// never made fly, on every move that fails the
																	// check.
																	player.setFlySpeed(0.1F);
																	
																	// Creative players keep their flight; everyone else
																	// is grounded only if this listener granted it.
																	if (!player.getGameMode().equals(GameMode.CREATIVE))
																	{
																		if (IronManFlying.containsKey(player))
																		{
																			player.setFlying(false);
																			player.setAllowFlight(false);
																			IronManFlying.remove(player);
																		}
																	}
																}
															}
															else
															{
																player.setFlySpeed(0.1F);
																
																if (!player.getGameMode().equals(GameMode.CREATIVE))
																{
																	if (IronManFlying.containsKey(player))
																	{
																		player.setFlying(false);
																		player.setAllowFlight(false);
																		IronManFlying.remove(player);
																	}
																}
															}
														}
														else
														{
															player.setFlySpeed(0.1F);
															
															if (!player.getGameMode().equals(GameMode.CREATIVE))
															{
																if (IronManFlying.containsKey(player))
																{
																	player.setFlying(false);
																	player.setAllowFlight(false);
																	IronManFlying.remove(player);
																}
															}
														}
													}
													else
													{
														player.setFlySpeed(0.1F);
														
														if (!player.getGameMode().equals(GameMode.CREATIVE))
														{
															if (IronManFlying.containsKey(player))
															{
																player.setFlying(false);
																player.setAllowFlight(false);
																IronManFlying.remove(player);
															}
														}
													}
												}
												else
												{
													player.setFlySpeed(0.1F);
													
													if (!player.getGameMode().equals(GameMode.CREATIVE))
													{
														if (IronManFlying.containsKey(player))
														{
															player.setFlying(false);
															player.setAllowFlight(false);
															IronManFlying.remove(player);
														}
													}
												}
											}
											else
											{
												player.setFlySpeed(0.1F);
												
												if (!player.getGameMode().equals(GameMode.CREATIVE))
												{
													if (IronManFlying.containsKey(player))
													{
														player.setFlying(false);
														player.setAllowFlight(false);
														IronManFlying.remove(player);
													}
												}
											}
										}
										else
										{
											player.setFlySpeed(0.1F);
											
											if (!player.getGameMode().equals(GameMode.CREATIVE))
											{
												if (IronManFlying.containsKey(player))
												{
													player.setFlying(false);
													player.setAllowFlight(false);
													IronManFlying.remove(player);
												}
											}
										}
									}
									else
									{
										
										player.setFlySpeed(0.1F);
										
										if (!player.getGameMode().equals(GameMode.CREATIVE))
										{
											if (IronManFlying.containsKey(player))
											{
												player.setFlying(false);
												player.setAllowFlight(false);
												IronManFlying.remove(player);
											}
										}
									}
								}
								else
								{
									player.setFlySpeed(0.1F);
									
									if (!player.getGameMode().equals(GameMode.CREATIVE))
									{
										if (IronManFlying.containsKey(player))
										{
											player.setFlying(false);
											player.setAllowFlight(false);
											IronManFlying.remove(player);
										}
									}
								}
							}
							else
							{
								player.setFlySpeed(0.1F);
								
								if (!player.getGameMode().equals(GameMode.CREATIVE))
								{
									if (IronManFlying.containsKey(player))
									{
										player.setFlying(false);
										player.setAllowFlight(false);
										IronManFlying.remove(player);
									}
								}
							}
						}
						else
						{
							player.setFlySpeed(0.1F);
							
							if (!player.getGameMode().equals(GameMode.CREATIVE))
							{
								if (IronManFlying.containsKey(player))
								{
									player.setFlying(false);
									player.setAllowFlight(false);
									IronManFlying.remove(player);
								}
							}
						}
					}
					else
					{
						player.setFlySpeed(0.1F);
						
						if (!player.getGameMode().equals(GameMode.CREATIVE))
						{
							if (IronManFlying.containsKey(player))
							{
								player.setFlying(false);
								player.setAllowFlight(false);
								IronManFlying.remove(player);
							}
						}
					}
				}
				else
				{
					player.setFlySpeed(0.1F);
					
					if (!player.getGameMode().equals(GameMode.CREATIVE))
					{
						if (IronManFlying.containsKey(player))
						{
							player.setFlying(false);
							player.setAllowFlight(false);
							IronManFlying.remove(player);
						}
					}
				}
			}
			else
			{
				player.setFlySpeed(0.1F);
				
				if (!player.getGameMode().equals(GameMode.CREATIVE))
				{
					if (IronManFlying.containsKey(player))
					{
						player.setFlying(false);
						player.setAllowFlight(false);
						IronManFlying.remove(player);
					}
				}
			}
		}
		else
		{
			
			// Entering stationary water grounds the wearer right away through the same fallback.
			player.setFlySpeed(0.1F);
			
			if (!player.getGameMode().equals(GameMode.CREATIVE))
			{
				if (IronManFlying.containsKey(player))
				{
					player.setFlying(false);
					player.setAllowFlight(false);
					IronManFlying.remove(player);
				}
			}
		}
		
	}

	@EventHandler
	public void LaserVisionANDFreezeRay(PlayerInteractEvent event)
	{
		
		// Handles clicks by a full-set wearer; nothing happens in stationary water. The set test
		// matches the flight check but does not require food first, because each branch checks its
		// own food cost.
		Player player = event.getPlayer();
		ItemStack armor = player.getInventory().getChestplate();

		boolean notInWater = true;
		
		if (player.getLocation().getBlock().getType().equals(Material.STATIONARY_WATER))
		{
			notInWater = false;
		}
		
		if (notInWater)
		{
			
		
			// This replaces the chestplate read above, so the test starts from the helmet like the
			// other handlers.
			armor = player.getInventory().getHelmet();	
			
			if (armor != null)
			{
				if (armor.getType().equals(Material.SKULL_ITEM))
				{
					if (armor.getItemMeta().getLore() != null)
					{
				
				
						List<String> requiredLore = Arrays.asList("Hero Universe Plugin-IronMan");
						if (armor.getItemMeta().getLore().equals(requiredLore))
						{	
				
							
							armor = player.getInventory().getChestplate();
							
			
							if (armor != null)
							{	
								if (armor.getItemMeta().getLore() != null)
								{
									requiredLore = Arrays.asList("Hero Universe Plugin-IronMan");
									if (armor.getItemMeta().getLore().equals(requiredLore))
									{	
									
							
										armor = player.getInventory().getLeggings();
										
										
										if (armor != null)
										{
											if (armor.getItemMeta().getLore() != null)
											{
												requiredLore = Arrays.asList("Hero Universe Plugin-IronMan");
												if (armor.getItemMeta().getLore().equals(requiredLore))
												{	
												
										
													armor = player.getInventory().getBoots();
													
										
													if (armor != null)
													{
														if (armor.getItemMeta().getLore() != null)
														{
															requiredLore = Arrays.asList("Hero Universe Plugin-IronMan");
															if (armor.getItemMeta().getLore().equals(requiredLore))
															{	
				
		
					
					
																Action action = event.getAction();
															
															
																// Left click explodes the targeted block: power 2
																// within 5 blocks for 2 food, or while sneaking
																// power 5 within 10 blocks for 4 food. The strict >
																// checks mean food never drops below 1; for example,
																// food 5 while sneaking becomes 1, and food 4 does
																// nothing.
																if ((action.equals(Action.LEFT_CLICK_AIR) || action.equals(Action.LEFT_CLICK_BLOCK)))
																{
																	// A null transparent set makes getTargetBlock treat
																	// only air as see-through.
																	Block block = player.getTargetBlock(null, 5);
																
																	if (player.isSneaking())
																	{
																		
																		if (player.getFoodLevel() > 4)
																		{
																			block = player.getTargetBlock(null, 10);
																			block.getWorld().createExplosion(block.getLocation(), 5);
																			player.setFoodLevel(player.getFoodLevel()-4);
																			
																		}
																	}
																	else
																	{
																		if (player.getFoodLevel() > 2)
																		{
																			block.getWorld().createExplosion(block.getLocation(), 2);
																			player.setFoodLevel(player.getFoodLevel()-2);
																		
																		}
																		
																	}
																}
																// Right click either scans while sneaking, which
																// costs no food and only needs food above 0, or
																// fires a missile.
																if (action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK))
																{
																
																	if (player.isSneaking())
																	{
																		if (player.getFoodLevel() > 0)
																		{
																			// This is a box reaching 50 blocks on each axis, not
																			// a sphere, and getNearbyEntities does not include
																			// the player.
																			List<Entity> enemies = player.getNearbyEntities(50,50,50);
		
																			int enemieslength = enemies.size();
		
																			if (enemieslength > 0)
																			{
																				for (int i = 0; i < enemieslength; i++)
																				{
																					Entity enemy = enemies.get(i);
																			
																					// The reported distance is the Manhattan distance on
																					// block coordinates: an entity at offset (3, -4, 5)
																					// is reported as 3+4+5 = 12 blocks, even though the
																					// straight-line distance is about 7.1.
																					int Xdistance =  enemy.getLocation().getBlockX() - player.getLocation().getBlockX();
																					int Ydistance =  enemy.getLocation().getBlockY() - player.getLocation().getBlockY();
																					int Zdistance =  enemy.getLocation().getBlockZ() - player.getLocation().getBlockZ();
																				
																					if (Xdistance < 0)
																					{
																						Xdistance = Xdistance * -1;
																					}
																					if (Ydistance < 0)
																					{
																						Ydistance = Ydistance * -1;
																					}
																					if (Zdistance < 0)
																					{
																						Zdistance = Zdistance * -1;
																					}
				
																					// Players are named by display name and other
																					// entities by their type name; one message is sent
																					// for each entity found.
																					if (enemy.getType().equals(EntityType.PLAYER))
																					{
																						player.sendMessage(ChatColor.DARK_BLUE+((Player)enemy).getDisplayName() +" is " + (Xdistance+Ydistance+Zdistance) +" blocks away, Sir");
																					}
																					else
																					{
																						player.sendMessage(ChatColor.BLUE+"There is a "+enemy.getType().getName() +" " + (Xdistance+Ydistance+Zdistance) +" blocks away, Sir");
																					}
																				}
																		
																			}
																		}
																	}
																	else
																	{
																		
																		// Each missile costs 1 food, and food must be above
																		// 1, so at least 1 food point remains.
																		if (player.getFoodLevel() > 1)
																		{
																			Arrow arrow = player.shootArrow();
																			// Registering the arrow here is what makes
																			// onProjectileHit turn it into an explosion.
																			IronManMissle.put(arrow, player);
																			player.setFoodLevel(player.getFoodLevel()-1);
																			
																		}
																	}	
		
															
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event)
	{
		// Only arrows fired by a player and listed in IronManMissle explode; all other projectiles
		// pass through unchanged.
		Projectile entity = event.getEntity();
		if (entity instanceof Arrow)
		{
			Arrow arrow = (Arrow)entity;

			LivingEntity shooter =  arrow.getShooter();
			if (shooter instanceof Player)
			{
				Player player = (Player)shooter;
			
				if (IronManMissle.containsKey(arrow))
				{
					// The entry is removed before the explosion, so each missile explodes only
					// once and the map does not keep finished arrows.
					IronManMissle.remove(arrow);
					// Power 0.5 gives a small blast at the point of impact, in the shooter's
					// world.
					player.getWorld().createExplosion(arrow.getLocation(), 0.5F);
					// Removing the arrow stops it staying stuck where it hit.
					arrow.remove();
				}
			}
		}
	}

	
	@EventHandler
	public void Invicible (EntityDamageEvent event)
	{
		// For a full-set wearer outside stationary water who has more than 5 food, explosion
		// damage is cancelled and every hit, cancelled or not, is also taken from the food level.
		if (event.getEntityType().equals(EntityType.PLAYER))
		{
			// The entity type check above means the entity is a Player, so the cast cannot fail.
			Player player = (Player)event.getEntity();

			boolean notInWater = true;
			
			if (player.getLocation().getBlock().getType().equals(Material.STATIONARY_WATER))
			{
				notInWater = false;
			}
			
			if (notInWater)
			{
				ItemStack armor = player.getInventory().getHelmet();	
				if (armor != null)
				{
					if (armor.getType().equals(Material.SKULL_ITEM))
					{
						if (armor.getItemMeta().getLore() != null)
						{
							List<String> requiredLore = Arrays.asList("Hero Universe Plugin-IronMan");
							if (armor.getItemMeta().getLore().equals(requiredLore))
							{
								armor = player.getInventory().getChestplate();
						
								if (armor != null)
								{
									if (armor.getItemMeta().getLore() != null)
									{
										requiredLore = Arrays.asList("Hero Universe Plugin-IronMan");
										if (armor.getItemMeta().getLore().equals(requiredLore))
										{	
								
											armor = player.getInventory().getLeggings();
								
										
											if (armor != null)
											{
												if (armor.getItemMeta().getLore() != null)
												{
													requiredLore = Arrays.asList("Hero Universe Plugin-IronMan");
													if (armor.getItemMeta().getLore().equals(requiredLore))
													{	
							
							
														armor = player.getInventory().getBoots();
													
							
														if (armor != null)
														{
															if (armor.getItemMeta().getLore() != null)
															{
																requiredLore = Arrays.asList("Hero Universe Plugin-IronMan");
																if (armor.getItemMeta().getLore().equals(requiredLore))
																{	
							
															
					
																	// With 5 food or less nothing is cancelled or
																	// drained, so the wearer takes damage normally.
																	if (player.getFoodLevel() > 5)
																	{
																		
																		// Block and entity explosion damage are both
																		// cancelled; all other causes still hurt the player.
																		if (event.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION))
																			{
																				event.setCancelled(true);
																			}
																		if (event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION))
																			{
																				event.setCancelled(true);
																			}
	
																		// The food level is clamped at 0: with food 8 and
																		// damage 10 it becomes 0, while with food 20 and
																		// damage 6 it becomes 14.
																		if (player.getFoodLevel() - event.getDamage() < 0)
																			{
																				player.setFoodLevel(0);
																			}
																		else
																			{
																				player.setFoodLevel(player.getFoodLevel() - event.getDamage());
																			}
																	
																		
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
}
