package com.dalnelin.bluetoothautoconnectapp.Models

data class LanguageModel(val name: String, val code: String, val flags: Int, var check: Boolean = false)
