/*
 * Declares an empty class with a no-argument constructor and no fields.
 */
package com.bridedor.shiyu.bean.events

class AgreeAutoProtocolServiceEvent()
