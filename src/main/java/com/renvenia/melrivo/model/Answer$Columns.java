package com.renvenia.melrivo.model;
