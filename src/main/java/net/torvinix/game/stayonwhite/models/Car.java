/*
 * Declares an empty model type with no fields or behaviour.
 */
package net.torvinix.game.stayonwhite.models;

public class Car
{

}
