/*
 * A tree node for one favorite that holds a required target and a display name. Every name change,
 * including tree edits that call setUserObject, goes through setName. An empty name shows a
 * localised unnamed label, and a long name is cut to 64 characters. equals and hashCode both use
 * the stored target and name.
 */
package com.huawei.help.favorite;

import com.huawei.help.common.Tools;

import javax.swing.tree.DefaultMutableTreeNode;

class FavoriteNode extends DefaultMutableTreeNode
{
    private String  target;
    private String  name;
    
    FavoriteNode( String name, String target )
    {
        if( null == target )
        {
            throw new IllegalArgumentException( "target == null" );
        }
        
        setName( name );
        this.target     = target;
    }

    public String getName()
    {
        return name;
    }
    
    /**
     * The name field keeps an empty string while the user object shows the label, so equals
     * compares the empty name and not the label text. A 70-character name is stored as its first
     * 64 characters, so two names that differ only after that point count as equal.
     */
    private void setName( String name )
    {
        if( null == name )
        {
            name    = "";
        }
        
        if( 0 == name.length() )
        {
            super.setUserObject( Tools.getString( "nav_favorite_unnamed" ) );
        }
        else
        {
            if( name.length() > 64 )
            {    
                name    = name.substring( 0, 64 );
            }
            super.setUserObject( name );
        }
        
        this.name   = name;
    }
    
    /**
     * Overridden so that renaming the node goes through setName; a null value becomes an empty,
     * unnamed name.
     */
    public void setUserObject( Object obj )
    {
        if( null == obj )
        {
            obj = "";
        }
        
        setName( String.valueOf( obj ) );
    }

    public String getTarget()
    {
        return target;
    }
    
    public boolean equals( Object other )
    {
        if( other == this )
        {
            return true;
        }
        
        if( null == other )
        {
            return false;
        }
        
        if( ! ( other instanceof FavoriteNode ) )
        {
            return false;
        }
        
        FavoriteNode fn = ( FavoriteNode )other;
        
        if( ( null != target ) && target.equals( fn.target ) &&
            ( null != name )   && name.equals( fn.name ) )
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Consistent with equals: combines target and name.
     */
    public int hashCode()
    {
        // Neither field can be null, because the constructor rejects a null target and setName
        // turns a null name into an empty one.
        return 31 * target.hashCode() + name.hashCode();
    }
}
