package com.luck.picture.lib

/** Why a picked photo could not be prepared for the face check. */
class MediaExecError
