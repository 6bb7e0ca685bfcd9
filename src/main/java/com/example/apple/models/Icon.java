/*
 * Pairs a name with an integer reference, held in two public fields.
 */
package com.example.apple.models;

public class Icon
{
   public String name;
   public int icon;

   public Icon(String name, int reference)
   {
       this.name = name;
       icon = reference;
   }
}
