/*
 * Empty package-private class with no members or behavior.
 */
package com.km.girlcollage.ui;

class ReservedMarker
{
}
