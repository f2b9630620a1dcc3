/*
 * Empty class with no fields or methods of its own.
 */
package com.elrolio.chaomeng.entity;

public class EventEntity {
}
